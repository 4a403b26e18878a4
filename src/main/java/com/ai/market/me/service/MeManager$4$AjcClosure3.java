package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.RetrofitError;

public class MeManager$4$AjcClosure3 extends AroundClosure { 
		public MeManager$4$AjcClosure3(Object[] args) { 
			super(args); 
		} 
		/**
		 * Unpacks the state in the order MeManager$4.failure packed it, then runs the failure
		 * body.
		 */
		public Object run(Object[] args) { 
			Object[] state = this.state; 
			MeManager$4.failure_aroundBody2((MeManager$4)state[0],(RetrofitError)state[1],(JoinPoint)state[2]); 
			return null;
		}
	}
