/*
 * Empty final class with no members declared in its body.
 */
package cn.ps.mine;

public final class R$color {
}
