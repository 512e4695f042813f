/*
 * Declares no methods; it only keeps the remote data source as a property.
 */
package com.cytaria.clear.dawdler.repository

import com.cytaria.clear.dawdler.repository.datasource.LRRemotehDataSource

class LRSplashhRepository(val splashRemoteDataSource: LRRemotehDataSource)
