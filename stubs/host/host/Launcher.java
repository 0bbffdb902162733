package host;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.home.LoginActivity;
import com.veltedex.ppm.activities.home.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: plays the phone under Robolectric, the app's host. It starts the backend stand-in over
 * stubs/server/data, launches the app through its launcher intent, lets it run as on a phone and
 * prints each screen that comes up (PNGs under target/screens/). Given a login on the command line
 * (company, user, password), it types it into the login screen, with the stand-in's address as the
 * server, and presses the button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric runs the test in its own class loader: the login goes there as a property.
        System.setProperty("host.login", String.join(" ", args).trim());
        int failures = 0;
        for (Failure failure : JUnitCore.runClasses(Launcher.class).getFailures()) {
            System.out.println(failure.getTrace());
            failures++;
        }
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String[] login = System.getProperty("host.login", "").split("\\s+");
        Phone phone = new Phone(new File("stubs/server/data"), new File("target/screens"));
        System.out.println("backend stand-in at " + phone.server.getUrl() + ", login: " + String.join(" ", login));
        phone.launch();
        if (phone.runUntil(LoginActivity.class, 10000) == null || login.length < 3) {
            return;
        }
        phone.type(R.id.et_login_server, phone.server.getUrl());
        phone.type(R.id.et_login_company, login[0]);
        phone.type(R.id.et_login_username, login[1]);
        phone.type(R.id.et_login_password, login[2]);
        phone.click(R.id.btn_login);
        if (phone.runUntil(MainActivity.class, 10000) != null) {
            phone.run(3000);
            phone.show(phone.current());
        }
        phone.close();
    }
}
