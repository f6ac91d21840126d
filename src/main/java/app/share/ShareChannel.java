/*
 * Fixed set of three share channels, with ordinals following declaration order.
 */
package app.share;

public enum ShareChannel {
    Wechat,
    QQ,
    Alipay
}
