/*
 * Person record holding a generated UUID, a name, an optional title and a birthday.
 */
package com.mivono.dolphinsconnect.model

import java.util.UUID

data class Person(
    val id: UUID = UUID.randomUUID(),
    val name: String,
    val title: String? = null,
    val birthday: Birthday
)
