/*
 * Empty activity that inherits only BaseActivity's analytics page tracking.
 */
package cc.qualevex.book;

import cc.qualevex.app.base.BaseActivity;

public class CouresTalkaboutActivity extends BaseActivity 
{
}
