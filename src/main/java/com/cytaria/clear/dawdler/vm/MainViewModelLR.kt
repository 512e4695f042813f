/*
 * Fetches update information through the repository and publishes it to data for observers.
 * getMainUpdate starts the work and observers read the result from data. Only a Success result
 * publishes anything, and any other result leaves data unchanged. A Success with no payload still
 * publishes an empty bean with status 0.
 */
package com.cytaria.clear.dawdler.vm

import com.cytaria.clear.dawdler.bean.LRUpdatehBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.bean.base.LRResulthData
import com.cytaria.clear.dawdler.repository.LRMainhRepository
import com.cytaria.clear.dawdler.vm.base.LRBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData

class MainViewModelLR(private val mainRepository: LRMainhRepository) : LRBaseViewModel() {
    val data = MutableLiveData<LRUpdatehBean>()
    fun getMainUpdate(body: LRUpdatehRequest) = launchUI {
        // The repository call runs on Dispatchers.IO, then run continues in the context launchUI
        // started, where the result is checked and data is assigned.
        withContext(Dispatchers.IO) { mainRepository.getUpdate(body) }.run {
            when (this) {
                is LRResulthData.Success -> {
                    // An empty response still publishes a bean, with status 0
                    if (this.data == null) {
                        var bean = LRUpdatehBean()
                        bean.status = 0
                        this@MainViewModelLR.data.value = bean
                    } else {
                        this@MainViewModelLR.data.value = this.data
                    }
                }
            }
        }
    }
}
