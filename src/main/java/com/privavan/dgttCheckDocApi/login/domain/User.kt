/*
 * JPA entity named users holding a username and password; the persistence provider generates the
 * UUID id when the row is saved.
 */
package com.privavan.dgttCheckDocApi.login.domain

import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import java.util.UUID

@Entity(name = "users")
data class User(
    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    val id: UUID,
    val username: String,
    val password: String,
)
