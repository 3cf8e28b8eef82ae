// Stand-in for the push service SDK's obfuscated in-app resource holder (com.pushwoosh.l.b_2).
package com.pushwoosh.l;

public class b_2 {
}
