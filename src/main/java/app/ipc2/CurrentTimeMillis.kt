/*
 * Exposes the system wall clock in milliseconds as a function value.
 */
package app.ipc2

val currentTimeMillis: () -> Long = System::currentTimeMillis
