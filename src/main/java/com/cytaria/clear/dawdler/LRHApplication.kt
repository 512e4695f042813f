/*
 * Builds the app's Koin graph at process start: one remote data source shared by the three
 * repositories, and three view models that each take a repository. Koin resolves every get() by
 * type, so each repository receives the same LRRemotehDataSource instance.
 */
package com.cytaria.clear.dawdler

import android.app.Application
import com.cytaria.clear.dawdler.repository.LRFeedbackhRepository
import com.cytaria.clear.dawdler.repository.LRMainhRepository
import com.cytaria.clear.dawdler.repository.LRSplashhRepository
import com.cytaria.clear.dawdler.repository.datasource.LRRemotehDataSource
import com.cytaria.clear.dawdler.util.LRAppUtils
import com.cytaria.clear.dawdler.vm.FeedbackViewModelLR
import com.cytaria.clear.dawdler.vm.MainViewModelLR
import com.cytaria.clear.dawdler.vm.SplashViewModelLR
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

val appModule = module {
    single { LRRemotehDataSource() }
    single { LRMainhRepository(get()) }
    single { LRFeedbackhRepository(get()) }
    single { LRSplashhRepository(get()) }
    viewModel { MainViewModelLR(get()) }
    viewModel { FeedbackViewModelLR(get()) }
    viewModel { SplashViewModelLR(get()) }
}

class LRHApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts, so anything built from the module can already reach the
        // Application through LRAppUtils.
        LRAppUtils.init(this)
        startKoin {
            androidContext(this@LRHApplication)
            modules(appModule)
        }
    }
}
