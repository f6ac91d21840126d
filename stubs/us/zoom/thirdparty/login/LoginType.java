// Stand-in for the third-party sign-in library's provider names (Google, Apple, Facebook, SSO).
package us.zoom.thirdparty.login;

public enum LoginType {
   Google, Apple, Facebook, Sso
}
