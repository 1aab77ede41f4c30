package app.api.account

/** Created by NetworkModule; the app calls no endpoint of it. */
interface AccountService
