/*
 * A single, lazily made bridge between the game and SDK. The activity given to init backs
 * getContext and toasts. A name table maps game-facing names to static SDK methods, which are
 * found and run by reflection. A string table holds values set and read by key. An optional
 * handler carries integer result codes to the game. ToastMessage builds its toast on the stored
 * activity, so init must come first.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zenvenor.sdk.SDK;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridge between the game and SDK: holds the activity, the names the game calls, the values it
 * sets and reads, and the handler that takes result codes back to the game.
 */
public class AFSDK {
    private static AFSDK mInstance = null;
    private Activity mActivity = null; // 主Activity
    private Handler mHandler = null; // 游戏接收结果码
    /**
     * A second registration of the same name replaces the first.
     */
    private Map<String, String> mFunctions = new HashMap<String, String>();
    private Map<String, String> mValues = new HashMap<String, String>();

    public static synchronized AFSDK getInstance() {
        if (mInstance == null) {
            mInstance = new AFSDK();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public Context getContext() {
        return mActivity;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void registerFunction(String name, String methodName) {
        mFunctions.put(name, methodName);
    }

    /**
     * Invokes the static method of SDK registered under name. An unregistered name does nothing.
     */
    public void callFunction(String name, Object... args) {
        String methodName = mFunctions.get(name);
        if (methodName == null) {
            return;
        }
        // Matches by name and parameter count only, not by types, and takes the first match that
        // getMethods lists. For example, a method with three parameters is reached by
        // onActivityResult's three arguments, but not by a one-argument call, which ends in the
        // exception below.
        for (Method method : SDK.class.getMethods()) {
            if (method.getName().equals(methodName)
                    && method.getParameterTypes().length == args.length) {
                try {
                    // A null target is accepted only because the matched SDK methods are static.
                    method.invoke(null, args);
                    return;
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    // The SDK method's own exception becomes the cause, so SDKTest can find a
                    // NumberFormatException through getCause.
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        throw new RuntimeException("SDK has no method " + methodName + " for " + name);
    }

    public String getValue(String key) {
        String value = mValues.get(key);
        // An absent key, or one set to null, reads as the empty string, never null.
        return value == null ? "" : value;
    }

    public void setValue(String key, String value) {
        mValues.put(key, value);
    }

    public void sendEmptyMessage(int code) {
        // With no handler set, the code is dropped without error.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(code);
        }
    }

    public void ToastMessage(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
}
