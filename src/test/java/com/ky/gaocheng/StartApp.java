/*
 * Launches the app to look at: starts the stub server with stubs/server/seed.json on the port from
 * the "port" system property, 7777 by default, and points gaocheng.server at it. It then resolves
 * the manifest's launcher activity, builds it, runs the main looper once, prints the visible text
 * of the first screen and stops the server.
 */
package com.ky.gaocheng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * 启动程序（README）：起 stub 服务器（stubs/server/seed.json），在宿主 Robolectric 里打开清单的启动页，
 * 打印首屏显示的文字。服务器在本进程里，随本次运行结束。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 7777), Files.readString(Paths.get("stubs/server/seed.json")));
        System.setProperty("gaocheng.server", "http://127.0.0.1:" + server.port());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching MAIN plus LAUNCHER in this package; get(0) throws if
        // none is declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup().get();
        // The condition is already true, so this only runs the main looper's pending tasks once.
        TestServer.waitFor(() -> true);
        System.out.println("服务器: http://127.0.0.1:" + server.port() + "\n启动页: " + cls.getSimpleName());
        print(a.getWindow().getDecorView(), "");
        server.stop();
    }

    /**
     * Walks the view tree depth-first, and a view that is not visible hides its whole subtree.
     * Every non-empty TextView, including buttons and edit fields, prints its text.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println(indent + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
