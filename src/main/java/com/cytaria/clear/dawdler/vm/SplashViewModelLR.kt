/*
 * Holds a private LRSplashhRepository and adds no members beyond its base view model.
 */
package com.cytaria.clear.dawdler.vm

import com.cytaria.clear.dawdler.repository.LRSplashhRepository
import com.cytaria.clear.dawdler.vm.base.LRBaseViewModel

class SplashViewModelLR(private val splashRepository: LRSplashhRepository) :
    LRBaseViewModel()
