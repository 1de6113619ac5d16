/*
 * Declares the signing side: building signed request parameters and naming their fields.
 */
package cn.com.pelribex.sign;

import java.util.Map;

public interface ISignManager {
	/** The parameters without empty values, with the sign and the sign type added. */
	Map<String, Object> buildRequestPara(Map<String, Object> sParaTemp);

	String getSignName();

	String getSignTypeName();
}
