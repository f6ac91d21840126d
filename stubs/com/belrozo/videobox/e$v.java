// Stand-in for the chat engine's message of a link unfurled by a bot (the rich preview card a
// link-unfurling bot sends). No card is ever made, as the stand-in engine runs no bots.
package com.belrozo.videobox;

public class e$v {
}
