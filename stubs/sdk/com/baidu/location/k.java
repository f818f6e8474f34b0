/* Stand-in for the location SDK's client options (stubs/): only kept; not the vendor's code. */
package com.baidu.location;

public class k {
	boolean openGps;
	String addrType;
	String coorType;
	int scanSpan;
	boolean flagC;
	int priority;
	float floatA;
	boolean flagB;

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void b(String addrType) {
		this.addrType = addrType;
	}

	public void a(String coorType) {
		this.coorType = coorType;
	}

	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void c(boolean flag) {
		this.flagC = flag;
	}

	public void b(int priority) {
		this.priority = priority;
	}

	public void a(float value) {
		this.floatA = value;
	}

	public void b(boolean flag) {
		this.flagB = flag;
	}
}
