/*
 * Drives a VPN screen: it binds views, lists servers, and asks a presenter to connect or
 * disconnect. Taps on the connect button, the server panel and the server rows are sent to
 * VPNPresenter or MainActivity, and the presenter answers through the VPNView callbacks. A local
 * broadcast on "connectionState" updates the status text while the view exists. Once startVPN
 * runs, a repeating timer shows a download and upload figure each second. It stops when
 * isActiveVPN turns false or the view is gone.
 */
package sav.max.speeadtest.presentation.fragment_vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import java.util.Collections

import sav.max.speeadtest.CheckInternetConnection
import sav.max.speeadtest.R
import sav.max.speeadtest.data.ServerVPN
import sav.max.speeadtest.presentation.activity_main.MainActivity

class VPNFragment : Fragment(), VPNView, OnClickNameItem {
    /**
     * Resolved on every access; requireActivity throws if the fragment is detached, and the cast
     * fails if the host is not a MainActivity.
     */
    private val mainActivity get() = requireActivity() as MainActivity
    private lateinit var textViewCountry : TextView
    private lateinit var imageViewCountry : ImageView
    lateinit var textViewDown : TextView
    lateinit var textViewUp : TextView
    private lateinit var textViewStatus : TextView
    private lateinit var buttonConnect : Button
    private lateinit var lottieViewConnection : LottieAnimationView
    private lateinit var constraintLayoutFastServer : ConstraintLayout
    private lateinit var imageViewShield : ImageView
    private lateinit var imageViewCloseRecycler : ImageView
    private lateinit var constraintWithRecyclerServers : ConstraintLayout
    private lateinit var recyclerViewServers : RecyclerView
    private lateinit var adapterServers : AdapterServers
    private lateinit var connection : CheckInternetConnection
    /**
     * Server name sent to the presenter on connect; it keeps this starting value until a row is
     * picked in onClickServer.
     */
    private var currentCountry = "Russian"
    /**
     * Becomes true only inside the delayed block of startVPN and false only in stopVPN; the
     * connect button and the per-second timer both branch on it.
     */
    var isActiveVPN = false
    private var isTryConnect = false
    private var attempt = 0

    private lateinit var getResult: ActivityResultLauncher<Intent>

    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Failures are printed and swallowed, so a malformed intent cannot crash the receiver;
            // only "AUTH" and "WAIT" change the screen.
            try {
                val state = intent.getStringExtra("state")
                if (state != null) {
                    when (state) {
                        "CONNECTED" -> {
                        }
                        "DISCONNECTED" -> {
                        }
                        "RECONNECTING" -> {
                        }
                        "NONETWORK" -> {
                        }
                        "AUTH" -> textViewStatus.text = "Проверка сервера.."
                        "WAIT" -> textViewStatus.text = "Подождите.."
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val duration = intent.getStringExtra("duration")
                val lastPacketReceive = intent.getStringExtra("lastPacketReceive")
                val byteIn = intent.getStringExtra("byteIn")
                val byteOut = intent.getStringExtra("byteOut")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    lateinit var presenter : VPNPresenter
    override fun onCreateView(
        inflater: LayoutInflater,

        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vpn_screen, container, false)
        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration and status updates reach only a live textViewStatus.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(broadcastReceiver, IntentFilter("connectionState"))

        textViewCountry = view.findViewById(R.id.textViewCountry)
        imageViewCountry = view.findViewById(R.id.imageViewCountry)
        textViewDown = view.findViewById(R.id.textViewDown)
        textViewUp = view.findViewById(R.id.textViewUp)
        textViewStatus = view.findViewById(R.id.textViewStatus)
        buttonConnect = view.findViewById(R.id.buttonConnect)
        lottieViewConnection = view.findViewById(R.id.lottieViewConnection)
        constraintLayoutFastServer = view.findViewById(R.id.constraintLayoutFastServer)
        imageViewShield = view.findViewById(R.id.imageViewShield)
        imageViewCloseRecycler = view.findViewById(R.id.imageViewCloseRecycler)
        constraintWithRecyclerServers = view.findViewById(R.id.constraintWithRecyclerServers)
        recyclerViewServers = view.findViewById(R.id.recyclerViewServers)
        // The adapter gets this fragment as its OnClickNameItem, so a tapped row comes back to
        // onClickServer.
        adapterServers = AdapterServers(this)
        recyclerViewServers.adapter = adapterServers
        connection = CheckInternetConnection()
        presenter = VPNPresenter(this)
        // adapterServers is assigned before this call, so the list can be handed straight to
        // createListRecyclerView even if the presenter delivers it immediately.
        presenter.onLoadListServer()
        // Registered during view creation, which is before the fragment reaches STARTED as the
        // AndroidX result API requires.
        getResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.resultCode
        }

        // Called last, because the listeners touch the lateinit views assigned above.
        setListener()

        return view
    }

    /**
     * Starts a connection with the currently chosen server name and the attempt count; the connect
     * button itself only shows ads.
     */
    fun startVPNBeforeAds(){
        presenter.onClickButtonConnect(currentCountry, attempt)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    fun setListener(){
        // When no connection is active and the network check passes, the button asks MainActivity
        // to show ads instead of connecting directly. Otherwise it warns about the internet. When
        // a connection is active, it disconnects through the presenter.
        buttonConnect.setOnClickListener {
            if(!isActiveVPN){
                if(getInternetStatus()){
                    mainActivity.showAds()
                } else {
                    Toast.makeText(requireContext(),"Проверьте интернет", Toast.LENGTH_LONG).show()
                }
            } else {
                presenter.onClickButtonDisconnect()
            }

        }
        constraintLayoutFastServer.setOnClickListener {
            presenter.onClickConstraintLayoutFastServer()
        }
        imageViewCloseRecycler.setOnClickListener {
            presenter.onClickImageViewCloseRecycler()
        }
    }

    /**
     * Storing the name in currentCountry makes the next startVPNBeforeAds use this server; the
     * panel is then hidden.
     */
    override fun onClickServer(server: ServerVPN) {
        currentCountry = server.nameServer
        textViewCountry.text = server.nameServer
        imageViewCountry.setImageResource(server.idRes)
        closeRecyclerViewServers()
    }

    /**
     * context is null once the fragment is detached, and that null is passed on unchanged.
     */
    fun getInternetStatus() = connection.netCheck(context)


    override fun showLottieAnimation() {
        imageViewShield.visibility = View.INVISIBLE
        lottieViewConnection.visibility = View.VISIBLE
        lottieViewConnection.playAnimation()
    }
    /**
     * The status reads "Подключение" for 4000 ms. After that the screen switches to connected and
     * the speed timer starts.
     */
    override fun startVPN(config: String) {
        textViewStatus.text = "Подключение"
        Handler(Looper.getMainLooper()).postDelayed(
            {
                isActiveVPN = true
                textViewStatus.text = "Подключен"
                buttonConnect.text = "Отключить"
                lottieViewConnection.visibility = View.INVISIBLE
                lottieViewConnection.cancelAnimation()
                imageViewShield.visibility = View.VISIBLE
                // Every second shows a random speed from the sample lists while connected
                object : CountDownTimer(80000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Once the view is destroyed (e.g. the activity is re-created) the
                        // fragment has no context, so the timer stops.
                        if (view == null) {
                            cancel()
                            return
                        }
                        // Both lists are rebuilt on each tick, shuffled, and their first entry
                        // shown. With 13 entries each, every value has a 1 in 13 chance, except
                        // "1.16 МБайт/c", which appears twice in the upload list and so has 2 in
                        // 13.
                        if(isActiveVPN){
                            val listDown = getValueDown()
                            Collections.shuffle(listDown)
                            val listUp = getValueUp()
                            Collections.shuffle(listUp)

                            textViewDown.setText(listDown[0])
                            textViewUp.setText(listUp[0])
                            listDown.clear()
                            listUp.clear()
                        } else {
                            textViewDown.setText("0")
                            textViewUp.setText("0")
                            // After cancel() the rest of this tick still runs, so the internet
                            // check below happens once more.
                            cancel()
                        }
                        // Runs on every tick, whatever the state above. If disconnecting leads to
                        // stopVPN, the next tick sees isActiveVPN false, zeroes both fields and
                        // cancels.
                        if(!getInternetStatus()){
                            Toast.makeText(requireContext(),"Проверьте интернет", Toast.LENGTH_LONG).show()
                            presenter.onClickButtonDisconnect()
                        }
                    }

                    override fun onFinish() {
                        // Restarting here keeps the timer going past 80 seconds for as long as the
                        // connection stays active.
                        start()
                    }

                }.start()

            }, 4000)
    }

    /**
     * The animation view is made visible again but not replayed; clearing isActiveVPN is what
     * stops the speed timer at its next tick.
     */
    override fun stopVPN() {
        textViewStatus.text = "Не подключен"
        buttonConnect.text = "Старт"
        imageViewShield.visibility = View.INVISIBLE
        lottieViewConnection.visibility = View.VISIBLE
        isActiveVPN = false
    }

    override fun createListRecyclerView(listServer: List<ServerVPN>) {
        // Hands the presenter's list to the adapter, which owns what the rows show.
        adapterServers.setMutableListName(listServer)
    }

    override fun showRecyclerViewServers() {
        constraintWithRecyclerServers.visibility = View.VISIBLE
    }

    override fun closeRecyclerViewServers() {
        constraintWithRecyclerServers.visibility = View.GONE
    }

    /**
     * A new list on every call, so the shuffle and clear in the timer never affect later calls.
     */
    fun getValueDown() : MutableList<String> {
        return mutableListOf("15.16 МБайт/c", "14.23 МБайт/c", "13.47 МБайт/c", "16.14 МБайт/c", "16.22 МБайт/c", "15.56 МБайт/c", "15.66 МБайт/c", "13.76 МБайт/c", "12.16 МБайт/c", "15.58 МБайт/c", "15.81 МБайт/c", "14.46 МБайт/c", "14.77 МБайт/c")
    }
    fun getValueUp() : MutableList<String> {
        return mutableListOf("1.16 МБайт/c", "1.23 МБайт/c", "1.47 МБайт/c", "1.14 МБайт/c", "1.22 МБайт/c", "1.56 МБайт/c", "1.66 МБайт/c", "1.76 МБайт/c", "1.16 МБайт/c", "1.58 МБайт/c", "1.81 МБайт/c", "1.46 МБайт/c", "1.77 МБайт/c")
    }

    fun isServiceRunning(){

    }




}
