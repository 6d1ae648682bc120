/*
 * Exposes the runtime service and job service classes as shared references.
 */
package com.tm.runtime

import com.telvedor.runtime.NIJobService
import com.telvedor.runtime.NIService

object Services {
    val service = NIService::class.java
    val jobService = NIJobService::class.java
}
