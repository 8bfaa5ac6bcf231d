// Stand-in for the mini-app SDK's StepType (com.cloud.tmc.miniapp.prepare.steps): the stage a
// prepare step stands for.
package com.cloud.tmc.miniapp.prepare.steps;

public enum StepType {
    START
}
