/*
 * Adapts UserRepository onto the Spring Data JpaUserRepository, delegating each call unchanged so
 * that callers never depend on JPA directly.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.persistence

import com.privavan.dgttCheckDocApi.login.domain.User
import org.springframework.stereotype.Repository
import java.util.Optional

@Repository
class UserRepositoryImpl(
    private val jpaUserRepository: JpaUserRepository
) : UserRepository {

    override fun save(user: User) {
        jpaUserRepository.save(user)
    }

    override fun findByUsername(username: String): Optional<User> {
        // Returns an empty Optional when no user has that username, and the caller decides how to
        // handle that.
        return jpaUserRepository.findByUsername(username)
    }

    override fun deleteAll() {
        jpaUserRepository.deleteAll()
    }
}
