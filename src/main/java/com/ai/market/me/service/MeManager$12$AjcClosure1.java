/*
 * Holds a withdraw callback's success arguments for the around advice; run casts state slots 0 to
 * 3 by position, invokes success_aroundBody0 and returns null.
 */
package com.ai.market.me.service;

import com.ai.http.model.TransResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.client.Response;

public class MeManager$12$AjcClosure1 extends AroundClosure { 
		public MeManager$12$AjcClosure1(Object[] args) { 
			super(args); 
		} 
		public Object run(Object[] args) { 
			Object[] state = this.state; 
			MeManager$12.success_aroundBody0((MeManager$12)state[0],(TransResp)state[1],(Response)state[2],(JoinPoint)state[3]); 
			return null;
		}
	}
