/*
 * Contract for sending one ReportEvent out through a messaging transport.
 */
package com.privavan.dgttCheckDocApi.shared.infrastructure.fcm

import com.privavan.dgttCheckDocApi.reportEvents.shared.domain.ReportEvent

interface FcmService {
    fun publish(reportEvent: ReportEvent)
}
