/*
 * Maps numeric server error codes to user-facing message strings, which a static block builds once
 * and getMessage reads. The codes fall into validation codes (125 to 139) and general account
 * codes (200 to 216), as the block's own comments group them.
 */
package cc.qualevex.falv;

import android.util.SparseArray;

public class ErrorMessages {
	/**
	 * SparseArray keyed by error code; append is cheapest when keys arrive in ascending order, and
	 * the static block adds them that way.
	 */
	private static SparseArray<String> messages = new SparseArray<>();
	static {
		// 验证错误码
		// 邮箱地址无效
		messages.append(125, "\u7535\u5b50\u90ae\u7bb1\u5730\u5740\u65e0\u6548");
		// 手机号码无效
		messages.append(127, "\u624b\u673a\u53f7\u7801\u65e0\u6548");
		// 错误的名称，名称只能以英文字母、数字或下划线组成
		messages.append(139, "\u540d\u79f0\u975e\u6cd5\uff0c\u540d\u79f0\u53ea\u80fd\u4ee5\u82f1\u6587\u5b57\u6bcd\u3001\u6570\u5b57\u6216\u4e0b\u5212\u7ebf\u7ec4\u6210");

		// 常规错误
		// 没有提供用户名，或者用户名为空
		messages.append(200, "\u6ca1\u6709\u63d0\u4f9b\u7528\u6237\u540d\uff0c\u6216\u8005\u7528\u6237\u540d\u4e3a\u7a7a");
		// 没有提供密码，或者密码为空
		messages.append(201, "\u6ca1\u6709\u63d0\u4f9b\u5bc6\u7801\uff0c\u6216\u8005\u5bc6\u7801\u4e3a\u7a7a");
		// 用户名已经被占用
		messages.append(202, "\u7528\u6237\u540d\u5df2\u7ecf\u88ab\u5360\u7528");
		// 邮箱地址已经被占用
		messages.append(203, " \u7535\u5b50\u90ae\u7bb1\u5730\u5740\u5df2\u7ecf\u88ab\u5360\u7528");
		// 没有提供邮箱地址
		messages.append(204, "\u6ca1\u6709\u63d0\u4f9b\u7535\u5b50\u90ae\u7bb1\u5730\u5740");
		// 找不到邮箱地址对应的用户
		messages.append(205, "\u627e\u4e0d\u5230\u7535\u5b50\u90ae\u7bb1\u5730\u5740\u5bf9\u5e94\u7684\u7528\u6237");
		// 用户名和密码不匹配
		messages.append(210, "\u7528\u6237\u540d\u548c\u5bc6\u7801\u4e0d\u5339\u914d");
		messages.append(211, "\u627e\u4e0d\u5230\u7528\u6237");
		messages.append(212, "\u8bf7\u63d0\u4f9b\u624b\u673a\u53f7\u7801");
		// 手机号码不存在
		messages.append(213, "\u624b\u673a\u53f7\u7801\u5bf9\u5e94\u7684\u7528\u6237\u4e0d\u5b58\u5728");
		// 手机号码已经被注册
		messages.append(214, "\u624b\u673a\u53f7\u7801\u5df2\u7ecf\u88ab\u6ce8\u518c");
		// 未验证的手机号码
		messages.append(215, "\u672a\u9a8c\u8bc1\u7684\u624b\u673a\u53f7\u7801");
		messages.append(216, "\u672a\u9a8c\u8bc1\u7684\u90ae\u7bb1\u5730\u5740");
	}

	/**
	 * Returns the stored text for a known code, such as 210. Any code outside the table, for
	 * example 0 or 500, gets the one fallback string instead, so the result is never null.
	 */
	public static String getMessage(int errorCode) {
		return messages.get(errorCode) != null ? messages.get(errorCode) : "\u7f51\u7edc\u4e0d\u7ed9\u529b";
	}
}
