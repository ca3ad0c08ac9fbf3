/*
 * Checks LoginManager's sign-in and exit rules against the game-center stub, whose static fields
 * choose the answer each call gets. setUp resets those fields and the manager's loggedIn flag
 * before every test, so each test starts signed out with the default answers. Paths that end the
 * game are checked twice: the activity must be finishing, and System.exit must have been
 * attempted, which exits traps with a security manager. Relogin dialogs are fetched through
 * Robolectric's latest-dialog shadow and clicked with the main looper drained.
 */
package sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.hs.utils.DeviceUtil;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private Activity activity;
    private LoginManager manager;
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = LoginManager.getInstance(activity);
        manager.loggedIn = false;
        MiCommplatform.loginCode = 0;
        MiCommplatform.exitCode = 10001;
        MiCommplatform.available = true;
    }

    /** Runs the action with System.exit trapped; tells whether it tried to end the process. */
    private static boolean exits(Runnable action) {
        final boolean[] exited = {false};
        // checkPermission is overridden to allow everything, so installing this manager and
        // ordinary calls do not fail. Only exit is trapped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing keeps System.exit from ending the JVM; the exception unwinds out of
                // action and is caught below.
                throw new SecurityException("exit trapped");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the trapped exit
        } finally {
            // Clearing the manager in finally keeps later tests untrapped, even when action throws
            // something other than SecurityException.
            System.setSecurityManager(null);
        }
        return exited[0];
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(int button) {
        dialog().getButton(button).performClick();
        // The dialog runs its button listener and its dismissal through main-looper messages.
        // Idling the looper makes both happen before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initStartsTheAdSdkWithTheDebugFlagOfTheBuild() {
        manager.init();
        assertTrue(MiMoNewSdk.isStarted());

        // The debuggable bit is toggled directly on the activity's ApplicationInfo, and cleared
        // again so that later checks see a release build.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DeviceUtil.isDebugMode(activity));
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(DeviceUtil.isDebugMode(activity));
    }

    @Test
    public void loginReportsTrueAndThenNoReloginDialog() {
        // results::add keeps every boolean the callback receives, so List.of(true) means exactly
        // one call, with true.
        manager.login(results::add);
        assertEquals(List.of(true), results);

        // Once logged in, a relogin request shows nothing, so no dialog exists in this test.
        manager.showReloginDialog(null);
        assertNull(dialog());
    }

    @Test
    public void cancelledLoginDoesNothingAndCodeMinus12EndsTheGame() {
        // The test treats code -18006 as a cancel: the callback never runs and no dialog appears.
        MiCommplatform.loginCode = -18006;
        manager.login(results::add);
        assertTrue(results.isEmpty());
        assertNull(dialog());

        // Code -12 must both finish the activity and attempt System.exit, still without calling
        // back.
        MiCommplatform.loginCode = -12;
        assertTrue(exits(() -> manager.login(results::add)));
        assertTrue(activity.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void failedLoginOffersReloginWithTheSameCallback() {
        // With code -102 a relogin dialog appears. Its texts are compared verbatim, including the
        // full-width comma and the line break.
        MiCommplatform.loginCode = -102;
        manager.login(results::add);
        assertEquals("提示", shadowOf(dialog()).getTitle());
        assertEquals("登陆失败，\n是否重新登入？", shadowOf(dialog()).getMessage());
        assertEquals("退出游戏", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        // Switching the stub to success before the retry click proves the retry logs in again with
        // the same callback, which then gets its single true.
        MiCommplatform.loginCode = 0;
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(true), results);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void unreachableGameCenterOffersReloginWhoseExitEndsTheGame() {
        // With the game center unreachable, miLogin throws. The manager must catch this and offer
        // the same relogin dialog rather than crash.
        MiCommplatform.available = false;
        manager.login(results::add);
        assertEquals("重新登入", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());

        // The negative button ends the game the same way code -12 does.
        assertTrue(exits(() -> click(AlertDialog.BUTTON_NEGATIVE)));
        assertTrue(activity.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void exitSafelyEndsTheGameOnlyOnAnswer10001() {
        // The default exitCode of 10001 makes exitSafely finish the activity and exit.
        assertTrue(exits(manager::exitSafely));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPromptRulesOtherAnswerAndFailure() {
        // Any other answer, such as 10002, leaves the game running.
        MiCommplatform.exitCode = 10002;
        assertFalse(exits(manager::exitSafely));
        assertFalse(activity.isFinishing());

        // If the exit prompt itself throws, the game ends anyway.
        MiCommplatform.available = false;
        assertTrue(exits(manager::exitSafely));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completeCallbackPassesNull() {
        List<Object> values = new ArrayList<>();
        // The callback is handed a null value. The null callback is skipped without throwing, so
        // values holds exactly one null.
        manager.completeCallback(values::add);
        manager.completeCallback(null);
        assertEquals(1, values.size());
        assertNull(values.get(0));
    }
}
