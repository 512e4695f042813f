/*
 * Sends the feedback bean to the repository on the IO dispatcher inside launchUI, then publishes
 * the returned string through the feedback LiveData when the result is a success.
 */
package com.cytaria.clear.dawdler.vm

import androidx.lifecycle.MutableLiveData
import com.cytaria.clear.dawdler.bean.LRFeedhbackBean
import com.cytaria.clear.dawdler.bean.base.LRResulthData
import com.cytaria.clear.dawdler.repository.LRFeedbackhRepository
import com.cytaria.clear.dawdler.vm.base.LRBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModelLR(val feedbackRepository: LRFeedbackhRepository) : LRBaseViewModel(){
    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: LRFeedhbackBean) = launchUI {
        withContext(Dispatchers.IO){ feedbackRepository.feedback(bean) }.apply {
            // Any non-success result leaves feedback unchanged, so observers receive nothing on
            // failure.
            if (this is LRResulthData.Success) feedback.value = this.data
        }

    }

}
