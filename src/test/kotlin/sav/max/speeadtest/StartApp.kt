package sav.max.speeadtest

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sav.max.speeadtest.data.Repository
import sav.max.speeadtest.presentation.activity_main.MainActivity

/**
 * Starts the app as Android does (its application, then the launcher activity), runs it past the
 * 6 s start screen, saves the window as target/start.png and prints the VPN screen's status.
 * Left out of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The server list downloads on OkHttp's threads, in real time.
        val repository = Repository()
        for (wait in 1..50) if (repository.listServerDB.isEmpty()) Thread.sleep(100)

        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("status: " + activity.findViewById<TextView>(R.id.textViewStatus).text)
        println("servers stored: " + repository.listServerDB.size + ", screenshot: target/start.png")
    }
}
