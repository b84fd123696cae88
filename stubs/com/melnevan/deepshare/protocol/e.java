/* Stand-in for DeepShare's protocol message (protocol.e) that the dispatcher com.melnevan.deepshare.e hands on. */
package com.melnevan.deepshare.protocol;

public class e {
}
