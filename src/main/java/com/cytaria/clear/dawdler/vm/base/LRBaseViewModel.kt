package com.cytaria.clear.dawdler.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class LRBaseViewModel : ViewModel() {
    /** Runs block on the main thread, for as long as the view model lives. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}
