/*
 * Holds the fields sent to create a contact. Unlike Contact, it has no id, icon or invites, takes
 * access ids as plain strings, and lets every field be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts

import java.util.HashMap

data class CreateContactRequest(
    val msisdn: String?,
    val firstName: String?,
    val lastName: String?,
    val emergency : Boolean?,
    val email : String?,
    val accessIds : List<String>?,
    val things: HashMap<String,String>?,
    val entityDisplayNames: HashMap<String,String>?,
    val type: Contact.Type?
)
