/*
 * Drives the SDK facade the way a game would. When the activity is created it starts the SDK and
 * signs in. Only a login callback that reports true goes on to ask for a reward video and the
 * completion value, and each callback only prints what it receives.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.login.LoginManager;

/**
 * The example: a game's Activity that starts the ad SDK, signs the player in, then plays a reward
 * video and reports completion, printing what each callback receives. The README's run command
 * starts it under Robolectric; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final LoginManager sdk = LoginManager.getInstance(this);
            // init has to come first: the reward video loader stub reports a load error until the
            // ad SDK has started.
            sdk.init();
            sdk.login(loggedIn -> {
                System.out.println("login: " + loggedIn);
                if (loggedIn) {
                    sdk.showRewardVideo(code -> System.out.println("reward video: " + code));
                    sdk.completeCallback(value -> System.out.println("complete: " + value));
                }
            });
        }
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so onCreate and the whole
        // callback chain run inside this test method.
        Robolectric.buildActivity(GameActivity.class).setup();
    }
}
