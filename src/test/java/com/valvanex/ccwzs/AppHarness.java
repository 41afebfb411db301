/*
 * Sets up each Robolectric test with a new StandInServer as the app's server and a signed-out
 * user, then tears down activities, sticky EventBus events, Glide and the server. Subclasses start
 * screens through start so that teardown can close them, and they drive asynchronous work with
 * waitFor.
 */
package com.valvanex.ccwzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.valvanex.ccwzs.network.NetWork;
import com.valvanex.ccwzs.ui.LoginActivity;
import com.valvanex.ccwzs.util.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs each test against a fresh server stand-in, signed out, and closes what the test started.
 */
public abstract class AppHarness {
    protected StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // Every request reads this static when it is built, so it must point at this test's server
        // before any screen starts.
        NetWork.SERVER_URL = server.url();
        // Reset so that every test starts signed out, whatever an earlier test set.
        MyApplication.isLogined = false;
        MyApplication.username = "";
        MyApplication.id = "";
        MyApplication.role = "";
    }

    @After
    public void closeAll() {
        controllers.forEach(ActivityController::close);
        // Without this, sticky events such as MessageReadBean would be delivered to the next
        // test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        Glide.tearDown();
        server.stop();
    }

    protected <A extends Activity> ActivityController<A> start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller;
    }

    /** Signs in through the sign-in stand-in. */
    protected LoginActivity signIn(String account) {
        LoginActivity login = start(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Runs the main looper, frames and delayed posts included, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 501 rounds, roughly 5 s of real sleep and 10 s of looper time.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 500) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock 20 ms so due posts and frames run, then sleeps so
            // OkHttp's threads get real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The main screen's tab at this position. */
    protected static View tab(FragmentActivity main, int position) {
        // The tab must already exist, or getView throws a NullPointerException.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + position);
        return tab.getView();
    }

    protected static Intent nextStarted() {
        // Consumes the oldest unread started intent; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
