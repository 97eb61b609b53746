/*
 * Spring Data JPA repository for User entities keyed by UUID, with findByUsername derived from the
 * username property.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.persistence

import com.privavan.dgttCheckDocApi.login.domain.User
import org.springframework.data.jpa.repository.JpaRepository
import java.util.Optional
import java.util.UUID

interface JpaUserRepository : JpaRepository<User, UUID> {
    fun findByUsername(username: String): Optional<User>
}
