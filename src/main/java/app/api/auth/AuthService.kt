package app.api.auth

/** Created by NetworkModule; the app calls no endpoint of it. */
interface AuthService
