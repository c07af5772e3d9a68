/*
 * Restarts the app: createIntent stores the caller's process ID in an intent, and onCreate kills
 * that process, relaunches the package's launcher activity in a new task, then ends its own
 * process.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RestartActivity extends Activity {
	public static final String EXTRA_MAIN_PID = "RestartActivity.main_pid";

public static Intent createIntent(Context context) {
Intent intent = new Intent();
intent.setClassName(context.getPackageName(), RestartActivity.class
.getName());
intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
// onCreate kills this PID, so the intent must be built inside the process that should restart.
intent.putExtra(EXTRA_MAIN_PID, android.os.Process.myPid());
return intent;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
android.os.Process.killProcess(getIntent().getIntExtra(EXTRA_MAIN_PID, -1));
Context c = this.getApplicationContext();
Intent intent = new Intent(Intent.ACTION_MAIN);

// アプリのパッケージ名を取得します。
String packageName = getPackageName();
// 取得したパッケージ名でアプリ情報を取得し、起動すべきActivityの"クラス名"を取得します。
String className = getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();
intent.setClassName(c.getPackageName(), className);

// Required because the start goes through the application context rather than an activity.
intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
c.startActivity(intent);
finish();
// Comes after startActivity, so the relaunch request is sent before this process exits.
android.os.Process.killProcess(android.os.Process.myPid());
}
}
