package ru.vellanix.fnl.atv.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.api.StubServer

/**
 * The start command: boots the app in Robolectric the way a TV launches it (FnlApplication, then the
 * manifest's leanback launcher activity) against the stand-in API server, presses the remote keys
 * given in the system property "keys" (comma-separated: DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT,
 * DPAD_CENTER, BACK), and after the start and after each key prints the visible texts and the
 * focused view and writes a PNG of the window under <build dir>/start/.
 *
 *   mvn -q -o test -Dtest=Start -Dkeys=DPAD_LEFT,DPAD_DOWN,DPAD_CENTER -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Its name ends in no "Test", so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class Start {

    private val out = File(System.getProperty("out", "target"), "start")

    @Test
    fun run() {
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        try {
            val keys = System.getProperty("keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val activity = launch()
            out.mkdirs()
            settle(activity)
            show(activity, 0, "start")
            keys.forEachIndexed { index, key ->
                press(activity, key)
                settle(activity)
                show(activity, index + 1, key)
            }
        } finally {
            StubServer.stop()
        }
    }

    /**
     * Starts the activity the launcher would: the leanback launch intent of the app's package.
     */
    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLeanbackLaunchIntentForPackage(context.packageName)
            ?: throw IllegalStateException("The manifest names no leanback launcher activity")
        // A TV has no touch screen: the window starts out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            .setup()
            .windowFocusChanged(true)
            .get()
    }

    /**
     * Sends the key down and up through the window's input pipeline, as the remote does: the views
     * see it first, then the unhandled-key listeners, then the automatic focus move.
     */
    private fun press(activity: Activity, name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "Unknown key: $name" }
        val decor = activity.window.decorView
        val viewRoot = View::class.java.getMethod("getViewRootImpl").invoke(decor)
        val dispatch = viewRoot.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        val time = SystemClock.uptimeMillis()
        dispatch.invoke(viewRoot, KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0))
        shadowOf(Looper.getMainLooper()).idle()
        dispatch.invoke(viewRoot, KeyEvent(time, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0))
    }

    /**
     * Lets the main looper (its clock moving on) and the app's background work run until the screen
     * has stayed the same for half a second, or ten seconds have passed.
     */
    private fun settle(activity: Activity) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        var last = ""
        var still = 0
        while (still < 10 && System.currentTimeMillis() < deadline) {
            finishPages(activity.window.decorView)
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            val now = texts(activity.window.decorView).joinToString("|") + "#" + describe(activity.window.decorView.findFocus())
            if (now == last) still++ else still = 0
            last = now
        }
    }

    private val finished = java.util.WeakHashMap<WebView, String>()

    /**
     * Robolectric's WebView has no engine: it loads nothing and tells its client nothing. As the
     * host's stand-in for one, a page the app loads is reported finished (it stays blank).
     */
    private fun finishPages(view: View) {
        if (view is WebView) {
            val url = shadowOf(view).lastLoadedUrl
            if (url != null && finished[view] != url) {
                finished[view] = url
                shadowOf(view).webViewClient?.onPageFinished(view, url)
                println("page: $url")
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) finishPages(view.getChildAt(i))
    }

    private fun show(activity: Activity, step: Int, name: String) {
        val decor = activity.window.decorView
        println("== $step $name")
        println("texts: " + texts(decor).joinToString(" | "))
        println("focus: " + describe(decor.findFocus()))
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(step, name.lowercase()))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: " + file.path)
    }

    /**
     * The texts of the shown TextViews that lie on the screen, in drawing order.
     */
    private fun texts(view: View): List<String> {
        val result = ArrayList<String>()
        fun visit(v: View) {
            if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && !v.text.isNullOrBlank()) result += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(view)
        return result
    }

    private fun describe(view: View?): String {
        if (view == null) return "none"
        val id = if (view.id != View.NO_ID) {
            runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        } else ""
        val text = texts(view).firstOrNull()?.let { " \"$it\"" } ?: ""
        return view.javaClass.simpleName + id + text
    }
}
