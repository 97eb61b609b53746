package com.privavan.dgttCheckDocApi.shared.infrastructure.fcm

import com.google.auth.oauth2.GoogleCredentials
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.privavan.dgttCheckDocApi.shared.infrastructure.fcm.fake.FakeFcmService
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import java.io.FileInputStream

@Configuration
class FcmConfiguration {
    /**
     * With a service-account file in firebase.credentials, the default FirebaseApp is initialized
     * from it and events go through Firebase Cloud Messaging; without one, FakeFcmService records
     * and prints them.
     */
    @Bean
    fun fcmService(@Value("\${firebase.credentials:}") credentials: String): FcmService {
        if (credentials.isBlank()) return FakeFcmService()
        FileInputStream(credentials).use {
            FirebaseApp.initializeApp(FirebaseOptions.builder().setCredentials(GoogleCredentials.fromStream(it)).build())
        }
        return FcmServiceImpl()
    }
}
