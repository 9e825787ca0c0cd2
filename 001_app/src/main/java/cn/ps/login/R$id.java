/*
 * Empty final class; it declares no fields and no methods.
 */
package cn.ps.login;

public final class R$id {
}
