package sav.max.speeadtest.presentation.activity_main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sav.max.speeadtest.data.Repository

/**
 * Passes view-switch requests straight to MainView and starts the server refresh on an IO
 * coroutine scope.
 */
class MainPresenter(private val mainView: MainView) {
    private val repository = Repository()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    fun onLoadStartFragment(){
        mainView.showStartFragment()

    }
    fun onLoadVPNServers(){
        coroutineScope.launch {
            // refreshServersVPN only enqueues the request, so the coroutine goes on before any
            // server list has arrived.
            repository.refreshServersVPN()
            withContext(Dispatchers.Main){

            }

        }

    }
    fun onLoadFragmentVPN(){

        mainView.showFragmentVPN()
    }


}
