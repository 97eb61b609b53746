/*
 * Stores users in a process-local list as a UserRepository: save replaces any user with the same
 * username, and findByUsername returns the first match or empty.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.persistence.fake

import com.privavan.dgttCheckDocApi.login.domain.User
import com.privavan.dgttCheckDocApi.login.infrastructure.persistence.UserRepository
import java.util.Optional

class UserRepositoryInMemory : UserRepository {
    private val users: MutableList<User> = mutableListOf()

    override fun save(user: User) {
        // Removing before adding keeps usernames unique, so saving a second "alice" replaces the
        // first.
        users.removeIf { it.username == user.username }
        users.add(user)
    }

    override fun findByUsername(username: String): Optional<User> {
        return users.stream().filter { it.username == username }.findFirst()
    }

    override fun deleteAll() {
        TODO("Not yet implemented")
    }
}
