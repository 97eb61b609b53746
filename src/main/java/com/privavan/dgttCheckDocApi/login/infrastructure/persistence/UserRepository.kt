/*
 * Persistence port for users, used for saving, lookup by username and clearing all records.
 */
package com.privavan.dgttCheckDocApi.login.infrastructure.persistence

import com.privavan.dgttCheckDocApi.login.domain.User
import java.util.Optional

interface UserRepository {
    fun save(user: User)
    fun findByUsername(username: String): Optional<User>
    fun deleteAll()
}
