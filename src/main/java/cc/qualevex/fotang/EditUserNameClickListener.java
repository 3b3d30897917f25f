/*
 * Opens UpdateUserNameActivity for one row, passing that row's id and current name. The result
 * comes back to the manager activity under ManagerFoTangActivity.REQUEST_CODE.
 */
package cc.qualevex.fotang;

import android.content.Intent;
import android.view.View;

class EditUserNameClickListener implements View.OnClickListener {
    final ManagerFoTangActivity.ManageAdapter adapter;
    final int id;
    final String name;
    
    EditUserNameClickListener(ManagerFoTangActivity.ManageAdapter adapter, int id, String name) {
        this.adapter = adapter;
        this.id = id;
        this.name = name;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.mContext, UpdateUserNameActivity.class);
        // The extra keys "id" and "name" must match the keys UpdateUserNameActivity reads.
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        adapter.activity.startActivityForResult(intent, ManagerFoTangActivity.REQUEST_CODE);
    }
}
