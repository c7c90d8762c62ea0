/*
 * Puts a fixed share message onto the system clipboard through the application context's clipboard
 * service.
 */
package com.velsavia.baby.manager;

import android.content.ClipboardManager;
import android.content.Context;

import com.velsavia.baby.MyApplicationLike;

public class ShareManager {
    public static String share = "复制整段信息，打开【快手】查看##SHARE_TOKEN_PLACEHOLDER##我发现【示例用户】的【感谢朋友们的祝福！】太有趣了，快来围观！" +
            "还没安装快手？点此安装http://a.app.qq.com/o/simple.jsp?pkgname=com.smile.gifmaker";

    /**
     * Overwrites whatever the clipboard held; the public static share text can be reassigned
     * before this is called.
     */
    public static void initShare() {
        ClipboardManager cm = (ClipboardManager) MyApplicationLike.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(share);
    }
}
