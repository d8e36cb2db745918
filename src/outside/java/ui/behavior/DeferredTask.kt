/*
 * Packs many unrelated deferred actions into one Runnable: kind picks the branch run() takes, and
 * payload and arg carry that branch's inputs, cast to whatever types it expects. Some branches
 * loop or coordinate. Kind 0 may repost itself, and kind 4 drains tasks from a dispatcher,
 * swapping each into payload. Kinds 7 and 8 each set half of a shared connection state, so the one
 * that runs second can make the connection.a.k call. Kinds 9 and 10 and the fallback report their
 * outcome through task-completion objects rather than return values. A payload or arg whose type
 * does not match kind throws ClassCastException when run() casts it.
 */
package ui.behavior

import B3.h
import C2.j_2
import J3.t_2
import Y2.u_2

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View

import androidx.leanback.widget.v_2

import app.imagefragment.ImageFragment

import colors.ColorFormat

import com.google.android.material.behavior.SwipeDismissBehavior

import java.util.UUID

import l1.l_2
import l1.n_2

import m1.C_2
import m1.r_2

class DeferredTask(
    value: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : Runnable {
    /**
     * Starts as the constructor's value; it is a var because kind 4 overwrites it with each next
     * task it pulls.
     */
    @JvmField
    var payload: Any? = value

    /**
     * Swaps the roles, so value becomes arg and argValue becomes payload; overloadMarker is
     * ignored and only keeps this signature apart from the primary one.
     */
    constructor(
        value: Any?,
        argValue: Any?,
        kindValue: Int,
        overloadMarker: Boolean,
    ) : this(argValue, kindValue, value)

    /**
     * Builds a kind 0 task with the view as payload and the behavior as arg, the layout that
     * branch casts to.
     */
    constructor(
        behavior: SwipeDismissBehavior<*>,
        view: View,
        overloadMarker: Boolean,
    ) : this(view, 0, behavior)

    override fun run() {
        when (kind) {
            0 -> {
                val helper = (arg as SwipeDismissBehavior<*>).a
                // While a is non-null and f() returns true, posts this same instance again for the
                // next animation frame; the first null or false ends the loop.
                if (helper != null && helper.f()) {
                    (payload as View).postOnAnimation(this)
                }
            }

            1 -> {
                // A null b makes no call, but a non-null value of another type throws on the cast.
                val callback = (payload as v_2).b as C.b_2?
                callback?.i(arg as Typeface)
            }

            2 -> (payload as I.g_2).a(arg)

            3 -> h.W(payload as t_2).l(y2.a_2.b(arg as Throwable))

            4 -> {
                val dispatcher = arg as d3.g_2
                // The counter is never reset, so once it reaches 16 the hand-back check runs after
                // every further task, for example tasks 16, 17 and 18.
                var fairnessCounter = 0
                try {
                    while (true) {
                        try {
                            (payload as Runnable).run()
                        } catch (t: Throwable) {
                            // A failing task is reported to u_2.k and does not stop the loop.
                            u_2.k(j_2.a, t)
                        }
                        // When O() returns null the worker returns normally and skips the
                        // decrement below.
                        val next = dispatcher.O() ?: return
                        payload = next
                        // after 16 tasks, hand this worker back to the dispatcher when it asks for it
                        if (++fairnessCounter >= 16) {
                            if (d3.a_2.j(dispatcher.d, dispatcher)) {
                                d3.a_2.i(dispatcher.d, dispatcher, this)
                                return
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Only failures outside the task body reach here, such as from O() or the a_2
                    // calls, because task errors are caught above; the decrement happens under
                    // dispatcher.g before the error propagates.
                    synchronized(dispatcher.g) {
                        d3.g_2.h.decrementAndGet(dispatcher)
                    }
                    throw t
                }
            }

            5 -> {
                val fragment = payload as ImageFragment
                val palette = arg as g0.e_2

                // Reads six colors from arg with a(...) and shows each as hex text and as a
                // background; binding must stay non-null, since each !! throws otherwise.
                val vibrantColor = palette.a(g0.f.e)
                fragment.binding!!.vibrant.text = "vibrant: " + ColorFormat.toHex(vibrantColor)
                fragment.binding!!.vibrant.setBackgroundColor(vibrantColor)

                val mutedColor = palette.a(g0.f.h)
                fragment.binding!!.muted.text = "muted: " + ColorFormat.toHex(mutedColor)
                fragment.binding!!.muted.setBackgroundColor(mutedColor)

                val darkVibrantColor = palette.a(g0.f.f)
                fragment.binding!!.darkVibrant.text = "dark vibrant: " + ColorFormat.toHex(darkVibrantColor)
                fragment.binding!!.darkVibrant.setBackgroundColor(darkVibrantColor)

                val darkMutedColor = palette.a(g0.f.i)
                fragment.binding!!.darkMuted.text = "dark muted: " + ColorFormat.toHex(darkMutedColor)
                fragment.binding!!.darkMuted.setBackgroundColor(darkMutedColor)

                val lightVibrantColor = palette.a(g0.f.d)
                fragment.binding!!.lightVibrant.text = "light vibrant: " + ColorFormat.toHex(lightVibrantColor)
                fragment.binding!!.lightVibrant.setBackgroundColor(lightVibrantColor)

                val lightMutedColor = palette.a(g0.f.g)
                fragment.binding!!.lightMuted.text = "light muted: " + ColorFormat.toHex(lightMutedColor)
                fragment.binding!!.lightMuted.setBackgroundColor(lightMutedColor)
            }

            6 -> {
                val presenter = arg as l.i_2
                // L is called only when both c and its e are set.
                val menu = presenter.c
                if (menu != null) {
                    val callback = menu.e
                    callback?.L(menu)
                }
                val anchor = presenter.g
                // With no anchor or no window token the popup is neither shown nor recorded, but t
                // is still cleared below.
                if (anchor != null && anchor.windowToken != null) {
                    val popup = payload as l.f
                    // If b() is already true the popup is only recorded; otherwise it is recorded
                    // only after d(0, 0, false, false) runs, which needs a non-null e.
                    if (!popup.b()) {
                        if (popup.e != null) {
                            popup.d(0, 0, false, false)
                            presenter.r = popup
                        }
                    } else {
                        presenter.r = popup
                    }
                }
                presenter.t = null
            }

            7 -> {
                val connection = arg as n_2
                // If no entry exists for key connection.b, the whole branch does nothing.
                val entry = connection.f.j.get(connection.b) as l_2?
                if (entry != null) {
                    val connectionResult = payload as j1.a_2
                    if (connectionResult.b == 0) {
                        // Marks this side ready; kind 8 checks e to decide whether to make the k
                        // call itself.
                        connection.e = true
                        val client = connection.a
                        // When j() is true, k runs here only if kind 8 has already stored an
                        // accessor in c; otherwise kind 8 calls it once it stores one.
                        if (client.j()) {
                            if (connection.e) {
                                val accessor = connection.c
                                if (accessor != null) {
                                    client.k(accessor, connection.d)
                                }
                            }
                        } else {
                            // When j() is false, k gets a null accessor and g() instead of the
                            // stored values.
                            try {
                                client.k(null, client.g())
                            } catch (e: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e)
                                client.i("Failed to get service from broker.")
                                // A SecurityException from k is logged, passed to client.i and
                                // reported to the entry as a new result with code 10.
                                entry.o(j1.a_2(10), null)
                            }
                        }
                    } else {
                        entry.o(connectionResult, null)
                    }
                }
            }

            8 -> {
                val response = payload as y1.e_2
                val connectionResult = response.b
                // Success needs code 0 in the outer result, and the nested result in c must then
                // also be 0.
                val succeeded = connectionResult.b == 0
                val coordinator = arg as l1.u_2
                if (succeeded) {
                    val resolveResponse = response.c
                    r_2.b(resolveResponse)
                    val resolveResult = resolveResponse.c
                    if (resolveResult.b != 0) {
                        Log.wtf(
                            "SignInCoordinator",
                            "Sign-in succeeded with resolve account failure: " + resolveResult,
                            Exception()
                        )
                        coordinator.i.b(resolveResult)
                        // h.h() runs before this early return so it is still called exactly once,
                        // as the fall-through does at the end.
                        coordinator.h.h()
                        return
                    }
                    val connection = coordinator.i
                    val binder = resolveResponse.b
                    var accessor: m1.e_2? = null
                    if (binder != null) {
                        // touches m1.a_2 so its static state is initialized
                        m1.a_2.c
                        // Uses the object registered locally for this descriptor when the binder
                        // lives in this process; otherwise the binder is wrapped in C_2.
                        val queryLocalInterface =
                            binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        accessor = if (queryLocalInterface is m1.e_2) queryLocalInterface else C_2(binder)
                    }
                    val scopes = coordinator.f
                    // A null accessor or null scopes fails the connection with a result of code 4.
                    if (accessor != null && scopes != null) {
                        connection.c = accessor
                        connection.d = scopes
                        // k is called now only if kind 7 has already set e; if not, kind 7 makes
                        // the call when it runs.
                        if (connection.e) {
                            connection.a.k(accessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        connection.b(j1.a_2(4))
                    }
                } else {
                    coordinator.i.b(connectionResult)
                }
                // Reached by the success and failure paths that do not return early.
                coordinator.h.h()
            }

            9 -> {
                val store = payload as t1.e_2
                val context = store.b as Context
                // A missing last-used time reads as -1.
                var appSetId: String? = t1.e_2.P(context).getString("app_set_id", null)
                val lastUsedTime = t1.e_2.P(store.b as Context).getLong("app_set_id_last_used_time", -1L)
                // an id expires 390 days after it was last used
                val expiryTime = if (lastUsedTime != -1L) 33696000000L + lastUsedTime else -1L
                val taskSource = (arg as z1.d_2<Any?>).a
                // With no last-used time the expiry stays -1, so this check fails for any current
                // time and a fresh id is made even if one is stored.
                if (appSetId != null && System.currentTimeMillis() <= expiryTime) {
                    try {
                        // On the reuse path only Q(context) runs; a t1.d_2 from it fails the task.
                        t1.e_2.Q(context)
                    } catch (e: t1.d_2) {
                        taskSource.d(e)
                        return
                    }
                } else {
                    appSetId = UUID.randomUUID().toString()
                    try {
                        // commit() writes synchronously and returns false on failure, which
                        // becomes a t1.d_2, so both writes fail the task the same way.
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
                                .edit()
                                .putString("app_set_id", appSetId)
                                .commit()
                        ) {
                            Log.e(
                                "AppSet",
                                "Failed to store app set ID generated for App " + context.packageName
                            )
                            throw t1.d_2("Failed to store the app set ID.")
                        }
                        // Q runs between the two writes, so if it throws, the new id stays stored
                        // without a creation time.
                        t1.e_2.Q(context)
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
                                .edit()
                                .putLong("app_set_id_creation_time", System.currentTimeMillis())
                                .commit()
                        ) {
                            Log.e(
                                "AppSet",
                                "Failed to store app set ID creation time for App " + context.packageName
                            )
                            throw t1.d_2("Failed to store the app set ID creation time.")
                        }
                    } catch (e: t1.d_2) {
                        taskSource.d(e)
                        return
                    }
                }
                // Reached for both reused and new ids, while the early returns above keep the task
                // from being completed twice.
                taskSource.e(g1.a_2(appSetId, 1))
            }

            10 -> {
                val listener = arg as z1.f
                val result: z1.c_2<Any?>?
                try {
                    // Applies continuation L to the finished task in payload; any Exception fails
                    // listener.d instead of propagating.
                    result = (listener.c as X0.d_2).L(payload as z1.c_2<Any?>)
                } catch (e: z1.b_2) {
                    // A z1.b_2 that wraps an Exception is unwrapped, so d gets the cause;
                    // otherwise it gets the wrapper itself.
                    if (e.cause is Exception) {
                        (listener.d as z1.j_2<Any?>).d(e.cause as Exception)
                        return
                    }
                    (listener.d as z1.j_2<Any?>).d(e)
                    return
                } catch (e: Exception) {
                    (listener.d as z1.j_2<Any?>).d(e)
                    return
                }
                if (result == null) {
                    val npe = NullPointerException("Continuation returned null")
                    (listener.d as z1.j_2<Any?>).d(npe)
                } else {
                    val executor = z1.e_2.b
                    val task = result as z1.j_2<Any?>
                    val queue = task.b
                    // The three queue entries share executor b and listener and differ only in
                    // their last argument; g() is called after each one.
                    queue.d(z1.g_2(executor, listener, 2))
                    task.g()
                    queue.d(z1.g_2(executor, listener, 1))
                    task.g()
                    queue.d(z1.g_2(executor, listener, 0))
                    task.g()
                }
            }

            else -> {
                // Every kind without its own branch ends up here, not only 11; onComplete runs
                // while holding the lock on listener.c.
                val listener = arg as z1.f
                synchronized(listener.c) {
                    (listener.d as z1.a_2<Any?>).onComplete(payload as z1.c_2<Any?>)
                }
            }
        }
    }
}
