/*
 * Lazily created singleton that keeps the login token and the current User, loading both from
 * preferences on first use and writing them back through setToken and saveUserData. The token
 * alone decides login state; the User is stored as JSON under "user" and also supplies the push
 * alias when saved. Most accessors return a fallback such as "" or "0" when no user is loaded.
 */
package com.velsavia.baby.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.component.login.LoginActivity;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.PrefUtils;

public class UserManager {
    private static UserManager userInstence = null;
    private String token = "";
    private User userData;

    /**
     * Creates the instance on the first call without locking; later calls return the same object.
     */
    public static UserManager getInstance() {
        if (userInstence == null) {
            userInstence = new UserManager();
        }
        return userInstence;
    }

    private UserManager() {
        // Reads through MyApplicationLike.getInstance, so the application object must exist before
        // the first getInstance call.
        token = PrefUtils.getPrefString(MyApplicationLike.getInstance(), "token", "");
        Log.d("", "dbg:hasToken:"+!TextUtils.isEmpty(token));
        // userData stays null when no user JSON was saved, which is why the getters below check
        // it.
        userData = readUser();
    }

    /**
     * Persists before replacing the in-memory copy; passing null clears the in-memory user and
     * skips the push alias in saveUser.
     */
    public void saveUserData(User data) {
        saveUser(data);
        this.userData = data;
    }

    public String getToken() {
        return token;
    }

    /**
     * Setting "" makes both isLogin variants report logged out, now and after a restart, since the
     * empty value is saved too.
     */
    public void setToken(String token) {
        this.token = token;
        PrefUtils.setPrefString(MyApplicationLike.getInstance(), "token", token);
    }

    public User getUser() {
        return userData;
    }

    private void saveUser(User user) {
        if (user != null)
            JPushInterface.setAlias(MyApplicationLike.getInstance(), 0, user.getId());
        String userJson = GsonUtils.json2str(user);
        PrefUtils.setPrefString(MyApplicationLike.getInstance(), "user", userJson);
    }

    private User readUser() {
        String userJson = PrefUtils.getPrefString(MyApplicationLike.getInstance(), "user", "");
        // An empty stored string yields null instead of a parse attempt.
        return !TextUtils.isEmpty(userJson)
                ? GsonUtils.parseJsonWithGson(userJson, User.class) : null;
    }

    public String getSex() {
        if (userData != null) {
            // Example: "1" gives 男, "2" gives 女, and "" gives 保密; with no user loaded the result
            // is "" rather than 保密.
            return userData.getSex().equals("1") ? "男" : userData.getSex().equals("2") ? "女" : "保密";
        }
        return "";
    }


    /**
     * Same token test as isLogin(), but on an empty token it also starts LoginActivity;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public boolean isLogin(Context context) {
        boolean isLogin = true;
        if (TextUtils.isEmpty(token)) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            isLogin = false;
        }
        return isLogin;
    }

    public boolean isLogin() {
        boolean isLogin = true;
        // Only the token matters; a loaded User with an empty token still counts as logged out.
        if (TextUtils.isEmpty(token)) {
            isLogin = false;
        }
        return isLogin;
    }

    public String getPhone() {
        return userData != null ? userData.getPhone() : "";
    }

    public String getNick() {
        return userData != null ? userData.getNick() : "";
    }

    public String getDiamond() {
        // Falls back to "0" both when no user is loaded and when the stored coinSum is empty or
        // null.
        String diamond = userData != null ? userData.getDiamond() : "0";
        if(TextUtils.isEmpty(diamond)){
            diamond = "0";
        }
        return diamond;
    }

    public String getScore() {
        // Unlike getDiamond, an empty candySum is returned as is, and "0" appears only when no
        // user is loaded.
        return userData != null ? userData.getScore() : "0";
    }

    public String getHead() {
        return userData != null ? userData.getImg() : "";
    }


    public String getId() {
        return userData != null ? userData.getId() : "";
    }

    public boolean isKol() {
        // Only the exact string "1" counts; "0", "", or no loaded user all give false.
        return userData != null && userData.getIs_kol().equals("1");
    }

    public String getKol() {
        return userData != null ? userData.getIs_kol() : "0";
    }

    public String getRefuse() {
        return userData != null ? userData.getRefuse() : "0";
    }

    public void addCPT(String cpt) {
        if (userData != null) {
            // Adds both strings as numbers and stores the sum's text; if NumUtils.stringToFloat
            // returns a float, "10" plus "2.5" gives "12.5" and "10" plus "2" gives "12.0".
            String user_cpt = "" + (NumUtils.stringToFloat(userData.getDiamond())
                    + NumUtils.stringToFloat(cpt));
            // Changes only the in-memory user; nothing is written to preferences until
            // saveUserData runs.
            userData.setDiamond(user_cpt);
        }
    }
}
