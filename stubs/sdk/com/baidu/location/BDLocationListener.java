/* Stand-in for the location SDK's listener name (stubs/); not the vendor's code. */
package com.baidu.location;

public interface BDLocationListener extends c {
}
