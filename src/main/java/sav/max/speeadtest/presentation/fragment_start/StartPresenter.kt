/*
 * Presenter holding the start screen's view and its own Repository.
 */
package sav.max.speeadtest.presentation.fragment_start

import sav.max.speeadtest.data.Repository

class StartPresenter(val startView: StartView) {

    private val repository = Repository()

}
