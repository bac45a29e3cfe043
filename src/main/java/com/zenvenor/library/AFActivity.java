/*
 * Forwards the activity's lifecycle to the AFSDK bridge. onCreate first stores this activity in
 * the AFSDK singleton, then runs SDK's global and create-time setup. Every later callback calls
 * super first, then passes a fixed event name, and any arguments it received, to
 * AFSDK.callFunction. A name that nothing has registered is dropped there without effect.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvenor.sdk.SDK;

/**
 * The launcher activity: hands itself to AFSDK and passes each event on to SDK by name.
 */
public class AFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the two SDK calls, so any getContext or ToastMessage reached from them
        // already sees this activity.
        AFSDK.getInstance().init(this);
        SDK.globalInit();
        SDK.androidOnCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AFSDK.getInstance().callFunction("Fun_Android_On_Start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AFSDK.getInstance().callFunction("Fun_Android_On_Stop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AFSDK.getInstance().callFunction("Fun_Android_On_Destroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AFSDK.getInstance().callFunction("Fun_Android_On_Resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AFSDK.getInstance().callFunction("Fun_Android_On_Pause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AFSDK.getInstance().callFunction("Fun_Android_On_Restart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AFSDK.getInstance().callFunction("Fun_Android_On_New_Intent", intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are boxed to Integer by the varargs call; Method.invoke
        // unboxes them again when the registered SDK method takes int parameters.
        AFSDK.getInstance().callFunction("Fun_Android_On_Activity_Result", requestCode,
                resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AFSDK.getInstance().callFunction("Fun_Android_On_Configuration_Changed", newConfig);
    }
}
