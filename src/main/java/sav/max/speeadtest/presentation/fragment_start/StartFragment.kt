package sav.max.speeadtest.presentation.fragment_start

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import sav.max.speeadtest.R

/**
 * The start screen: a loader and its text, shown while the server list loads.
 */
class StartFragment : Fragment(R.layout.fragment_start_screen), StartView {
    private lateinit var presenter: StartPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = StartPresenter(this)
    }
}
