// Stands in for Firebase's servers (Firestore, Auth, Storage, Functions) for local runs and tests:
// the Auth REST calls (identitytoolkit, securetoken) and the ID tokens, HS256 JWTs with a `role` claim.
package standin.firebase

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class AuthError(val code: String, val status: Int = 400) : Exception(code)

class Auth(private val store: Store) {
    private val state get() = store.state

    fun handle(c: Call): Reply {
        val method = c.path.substringAfterLast('/').removePrefix("accounts:")
        val body = c.body.decodeToString().ifBlank { "{}" }.let { JsonParser.parseString(it).asJsonObject }
        return try {
            json(200, synchronized(store) { call(method, body) })
        } catch (e: AuthError) {
            json(e.status, JsonObject().apply {
                add("error", JsonObject().apply { addProperty("code", e.status); addProperty("message", e.code) })
            })
        }
    }

    private fun call(method: String, b: JsonObject): JsonObject = when (method) {
        "signupNewUser", "signUp" -> {
            val email = b.str("email")?.lowercase() ?: throw AuthError("MISSING_EMAIL")
            val password = b.str("password") ?: throw AuthError("MISSING_PASSWORD")
            if (!email.contains('@')) throw AuthError("INVALID_EMAIL")
            if (byEmail(email) != null) throw AuthError("EMAIL_EXISTS")
            if (password.length < 6) throw AuthError("WEAK_PASSWORD : Password should be at least 6 characters")
            val now = System.currentTimeMillis()
            val user = AuthUser(newId(), email, password, b.str("displayName"), null, now, now, newId() + newId())
            state.users[user.localId] = user
            store.changed()
            tokens(user)
        }
        "verifyPassword", "signInWithPassword" -> {
            val user = byEmail(b.str("email")?.lowercase()) ?: throw AuthError("EMAIL_NOT_FOUND")
            if (user.password != b.str("password")) throw AuthError("INVALID_PASSWORD")
            user.lastLoginAt = System.currentTimeMillis()
            // Seeded accounts come without a refresh token; each gets its own at its first sign-in.
            if (user.refreshToken.isEmpty()) user.refreshToken = newId() + newId()
            store.changed()
            tokens(user).apply { addProperty("registered", true) }
        }
        "getAccountInfo", "lookup" -> JsonObject().apply {
            add("users", JsonArray().apply { add(info(userOf(b))) })
        }
        "setAccountInfo", "update" -> {
            val user = userOf(b)
            b.str("email")?.lowercase()?.let { email ->
                if (!email.contains('@')) throw AuthError("INVALID_EMAIL")
                if (byEmail(email)?.let { it !== user } == true) throw AuthError("EMAIL_EXISTS")
                user.email = email
            }
            // Firebase revokes a user's refresh tokens when the password or email changes; here
            // refreshToken is kept, so earlier refresh tokens keep working.
            b.str("password")?.let {
                if (it.length < 6) throw AuthError("WEAK_PASSWORD : Password should be at least 6 characters")
                user.password = it
            }
            b.str("displayName")?.let { user.displayName = it }
            b.str("photoUrl")?.let { user.photoUrl = it }
            b.getAsJsonArray("deleteAttribute")?.forEach {
                when (it.asString) { "DISPLAY_NAME" -> user.displayName = null; "PHOTO_URL" -> user.photoUrl = null }
            }
            store.changed()
            info(user).apply { tokens(user).entrySet().forEach { (k, v) -> add(k, v) } }
        }
        "deleteAccount", "delete" -> {
            // A localId alone deletes that account here without any credential check, whereas
            // Firebase requires an admin OAuth credential when localId is given.
            val user = b.str("localId")?.let { state.users[it] } ?: userOf(b)
            state.users.remove(user.localId)
            store.changed()
            JsonObject().apply { addProperty("kind", "identitytoolkit#DeleteAccountResponse") }
        }
        "getOobConfirmationCode", "sendOobCode" -> {
            val type = b.str("requestType") ?: throw AuthError("MISSING_REQ_TYPE")
            val user = if (type == "PASSWORD_RESET") byEmail(b.str("email")?.lowercase()) ?: throw AuthError("EMAIL_NOT_FOUND") else userOf(b)
            val newEmail = b.str("newEmail")?.lowercase()
            if (newEmail != null && byEmail(newEmail) != null) throw AuthError("EMAIL_EXISTS")
            // No mail leaves this machine: the message is kept in the state's outbox.
            state.outbox += listOfNotNull("requestType" to type, "email" to user.email, newEmail?.let { "newEmail" to it },
                "oobCode" to newId(), "sentAt" to System.currentTimeMillis().toString()).toMap()
            store.changed()
            JsonObject().apply { addProperty("email", user.email) }
        }
        "token" -> {
            val user = state.users.values.find { it.refreshToken == b.str("refresh_token") } ?: throw AuthError("INVALID_REFRESH_TOKEN")
            JsonObject().apply {
                val id = idToken(user)
                addProperty("access_token", id)
                addProperty("id_token", id)
                addProperty("expires_in", "3600")
                addProperty("token_type", "Bearer")
                addProperty("refresh_token", user.refreshToken)
                addProperty("user_id", user.localId)
                addProperty("project_id", store.projectId)
            }
        }
        else -> throw AuthError("UNSUPPORTED_METHOD $method", 404)
    }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun byEmail(email: String?) = state.users.values.find { it.email == email }

    private fun userOf(b: JsonObject): AuthUser {
        val uid = verify(b.str("idToken")) ?: throw AuthError("INVALID_ID_TOKEN")
        return state.users[uid] ?: throw AuthError("USER_NOT_FOUND")
    }

    private fun newId() = UUID.randomUUID().toString().replace("-", "").take(28)

    private fun tokens(u: AuthUser) = JsonObject().apply {
        addProperty("localId", u.localId)
        addProperty("email", u.email)
        u.displayName?.let { addProperty("displayName", it) }
        addProperty("idToken", idToken(u))
        addProperty("refreshToken", u.refreshToken)
        addProperty("expiresIn", "3600")
    }

    private fun info(u: AuthUser) = JsonObject().apply {
        addProperty("localId", u.localId)
        addProperty("email", u.email)
        // emailVerified, like email_verified in the ID token, is always false here, whereas
        // Firebase reports the account's real verification state.
        addProperty("emailVerified", false)
        u.displayName?.let { addProperty("displayName", it) }
        u.photoUrl?.let { addProperty("photoUrl", it) }
        addProperty("createdAt", u.createdAt.toString())
        addProperty("lastLoginAt", u.lastLoginAt.toString())
        add("providerUserInfo", JsonArray().apply {
            add(JsonObject().apply { addProperty("providerId", "password"); addProperty("email", u.email); addProperty("rawId", u.email) })
        })
    }

    // ── ID tokens ───────────────────────────────────────────────────────────
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    /**
     * Tokens are HMAC-signed with state.secret, while real Firebase ID tokens are RS256-signed
     * with Google's keys, so these do not verify against Firebase's public certificates.
     */
    private fun sign(data: String): String =
        b64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(state.secret.toByteArray(), "HmacSHA256")) }.doFinal(data.toByteArray()))

    /** The role comes from `users/{uid}.role` in Firestore, as the real backend's function sets it. */
    private fun idToken(u: AuthUser): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JsonObject().apply {
            addProperty("iss", "https://securetoken.google.com/${store.projectId}")
            addProperty("aud", store.projectId)
            addProperty("auth_time", u.lastLoginAt / 1000)
            addProperty("user_id", u.localId)
            addProperty("sub", u.localId)
            addProperty("iat", now)
            addProperty("exp", now + 3600)
            addProperty("email", u.email)
            addProperty("email_verified", false)
            store.docs["users/${u.localId}"]?.fieldsMap?.get("role")?.takeIf { it.hasStringValue() }?.let { addProperty("role", it.stringValue) }
            add("firebase", JsonObject().apply {
                add("identities", JsonObject().apply { add("email", JsonArray().apply { add(u.email) }) })
                addProperty("sign_in_provider", "password")
            })
        }
        val data = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64.encodeToString(claims.toString().toByteArray())
        return data + "." + sign(data)
    }

    /** The token's claims if it is signed here and not expired. */
    fun claims(token: String?): JsonObject? {
        val parts = token?.split('.')?.takeIf { it.size == 3 } ?: return null
        if (sign(parts[0] + "." + parts[1]) != parts[2]) return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        return claims.takeIf { it.get("exp").asLong > System.currentTimeMillis() / 1000 }
    }

    private fun verify(token: String?) = claims(token)?.get("user_id")?.asString
}
