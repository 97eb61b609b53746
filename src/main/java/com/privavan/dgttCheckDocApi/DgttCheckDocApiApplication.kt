/*
 * Starts the Spring Boot application; @SpringBootApplication scans this package and its
 * subpackages for the services and configurations below.
 */
package com.privavan.dgttCheckDocApi

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication

@SpringBootApplication
class DgttCheckDocApiApplication

fun main(args: Array<String>) {
    runApplication<DgttCheckDocApiApplication>(*args)
}
