/*
 * Drives MainActivity under Robolectric with the main looper paused, so advance() moves virtual
 * time and runs the tasks that come due. The start fragment (tag "start") gives way to the VPN
 * fragment (tag "vpn") at six seconds, so most tests begin with startVpnScreen and then click
 * views by id and read their text. Connecting shows an intermediate status and then the connected
 * one after about four seconds. Network loss is simulated through the connectivity shadow, and
 * connection states arrive as local "connectionState" broadcasts carrying a "state" extra.
 */
package sav.max.speeadtest

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sav.max.speeadtest.presentation.activity_main.MainActivity
import sav.max.speeadtest.presentation.fragment_start.StartFragment
import sav.max.speeadtest.presentation.fragment_vpn.VPNFragment

@RunWith(RobolectricTestRunner::class)
class VpnScreenTest {
    private lateinit var activity: MainActivity

    /**
     * idleFor runs every task due within the span. advance(0) runs only tasks already due, which
     * is enough to deliver broadcasts queued on the main looper.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun startVpnScreen() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        advance(6)
    }

    private fun dropNetwork() {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, CheckInternetConnection.netCheck returns false.
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    @Test
    fun startScreenThenVpnScreenSixSecondsLater() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("start") is StartFragment)
        advance(5)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("start") is StartFragment)
        advance(1)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("vpn") is VPNFragment)
        assertEquals("Не подключен", text(R.id.textViewStatus))
    }

    @Test
    fun vpnScreenComesBackAfterTheActivityIsRecreated() {
        // The controller is kept so recreate() can rebuild the same activity while it is
        // connecting. The new VPN screen then needs its own 6 s and still connects within 4 s.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        advance(6)
        activity = controller.get()
        click(R.id.buttonConnect)
        advance(5)
        activity = controller.recreate().get()
        advance(6)
        click(R.id.buttonConnect)
        advance(4)
        assertEquals("Подключен", text(R.id.textViewStatus))
    }

    @Test
    fun serverPanelListsTenServersAndPickingOneShowsItAndCloses() {
        startVpnScreen()
        val panel = activity.findViewById<View>(R.id.constraintWithRecyclerServers)
        click(R.id.constraintLayoutFastServer)
        assertEquals(View.VISIBLE, panel.visibility)
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerViewServers)
        // The panel's adapter holds ten servers.
        assertEquals(10, recycler.adapter!!.itemCount)
        click(R.id.imageViewCloseRecycler)
        assertEquals(View.GONE, panel.visibility)

        click(R.id.constraintLayoutFastServer)
        advance(1)
        // Position 2 is the third row, so its name ends in 3. Picking it copies the name and the
        // rus_f flag to the main screen and closes the panel.
        val row = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Россия 3", row.findViewById<TextView>(R.id.textViewNameServers).text)
        row.findViewById<View>(R.id.itemServer).performClick()
        assertEquals("Россия 3", text(R.id.textViewCountry))
        val flag = activity.findViewById<ImageView>(R.id.imageViewCountry).drawable
        // createdFromResId tells which drawable resource the flag was loaded from.
        assertEquals(R.drawable.rus_f, shadowOf(flag).createdFromResId)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun connectShowsTheAdThenConnectsAndShowsSpeeds() {
        startVpnScreen()
        val fragment = activity.vpnFragment!!
        click(R.id.buttonConnect)
        assertEquals("Подключение", text(R.id.textViewStatus))
        advance(4)
        assertEquals("Подключен", text(R.id.textViewStatus))
        assertEquals("Отключить", text(R.id.buttonConnect))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageViewShield).visibility)
        // The shown speeds only need to be one of the values the fragment offers, not a fixed
        // number.
        assertTrue(text(R.id.textViewDown) in fragment.getValueDown())
        assertTrue(text(R.id.textViewUp) in fragment.getValueUp())
    }

    @Test
    fun disconnectResetsStatusButtonAndSpeeds() {
        startVpnScreen()
        click(R.id.buttonConnect)
        advance(5)
        click(R.id.buttonConnect)
        assertEquals("Не подключен", text(R.id.textViewStatus))
        assertEquals("Старт", activity.findViewById<Button>(R.id.buttonConnect).text)
        // Status and button change at once on disconnect, but the speeds read "0" only after one
        // more second.
        advance(1)
        assertEquals("0", text(R.id.textViewDown))
        assertEquals("0", text(R.id.textViewUp))
    }

    @Test
    fun lostNetworkDisconnectsAndNoNetworkBlocksConnect() {
        startVpnScreen()
        click(R.id.buttonConnect)
        advance(4)
        assertEquals("Подключен", text(R.id.textViewStatus))
        dropNetwork()
        advance(1)
        assertEquals("Не подключен", text(R.id.textViewStatus))

        // The reset leaves only this click's toast as the latest one.
        ShadowToast.reset()
        click(R.id.buttonConnect)
        assertEquals("Проверьте интернет", ShadowToast.getTextOfLatestToast())
        advance(5)
        assertEquals("Не подключен", text(R.id.textViewStatus))
    }

    @Test
    fun connectionStateBroadcastSetsStatusForAuthAndWaitOnly() {
        startVpnScreen()
        val broadcasts = LocalBroadcastManager.getInstance(activity)
        // CONNECTED is sent after AUTH and expects the same text, so it leaves the AUTH status in
        // place.
        for ((state, status) in listOf("AUTH" to "Проверка сервера..", "CONNECTED" to "Проверка сервера..", "WAIT" to "Подождите..")) {
            broadcasts.sendBroadcast(Intent("connectionState").putExtra("state", state))
            advance(0)
            assertEquals(status, text(R.id.textViewStatus))
        }
    }

    @Test
    fun onlyTheShownVpnViewTakesConnectionStateBroadcasts() {
        startVpnScreen()
        val fragment = activity.vpnFragment!!
        // The old view is kept because, once the fragment is detached, it is no longer found by
        // id; it must not change while detached.
        val oldStatus = activity.findViewById<TextView>(R.id.textViewStatus)
        val auth = Intent("connectionState").putExtra("state", "AUTH")
        // commitNow applies the detach before the broadcast is sent.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(auth)
        advance(0)
        assertEquals("Не подключен", oldStatus.text.toString())
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(auth)
        advance(0)
        assertEquals("Проверка сервера..", text(R.id.textViewStatus))
    }
}
